{"VERSION":2,"BASE_URL":"http://127.0.0.1:8808/ayyapan_services/images/","IMAGES":[
{"image_id":"1","image_name":"1.jpg"},
{"image_id":"2--3","image_name":"2.jpg--3.jpg"},
{"image_id":"4","image_name":"4.jpg"},
{"image_id":"5","image_name":"5.jpg"}
]}
